/*
 * One advertisement entry: an image plus a url and a text. The type string, whose codes are listed
 * above, decides which of url and text a screen acts on, and all four values stay plain strings.
 */
package cn.tormerio.base.vo.ws;

import java.io.Serializable;

/** 广告 (type "1" 链接, "2" 图文, "3" 图片). */
public class WImageyListBean implements Serializable {
	private String image;
	private String type;
	private String url;
	private String text;

	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getText() { return text; }
	public void setText(String text) { this.text = text; }
}
