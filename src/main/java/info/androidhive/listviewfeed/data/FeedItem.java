/*
 * Holds one list row as plain mutable fields that start null (id 0) until set. FeedListAdapter
 * reads name, date and imge; FeedListAdapter2 reads name, date, urll and type.
 */
package info.androidhive.listviewfeed.data;

/**
 * One row of a list: a post of the news site, or an item of the page feed.
 */
public class FeedItem {
	private int id;
	/**
	 * A null imge or urll hides that adapter's picture, and a null type hides the play button.
	 */
	private String name, status, imge, profilePic, timeStamp, url, urll, content, date, type;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImge() {
		return imge;
	}

	public void setImge(String imge) {
		this.imge = imge;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String geturll() {
		return urll;
	}

	public void seturll(String urll) {
		this.urll = urll;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Holds the finished age label, for example "1 hour ago", which rows and the post screen show
	 * as is.
	 */
	public String getdate() {
		return date;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public String gettype() {
		return type;
	}

	public void settype(String type) {
		this.type = type;
	}
}
