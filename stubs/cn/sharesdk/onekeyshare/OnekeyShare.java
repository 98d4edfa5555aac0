// Stand-in for ShareSDK's OnekeyShare (not served by any registry): shares the text and link
// through the system share sheet (ACTION_SEND), where the user picks the app; images are not
// attached.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    /** No sign-in is involved in a system share. */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Link for QQ and QZone; the share sheet carries one link, the one given to setUrl. */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The image can't go through a plain-text share, so it is not sent. */
    public void setImagePath(String imagePath) {
    }

    /**
     * Ignored in this stub, unlike ShareSDK's OnekeyShare, which shares the image at this address
     * with the post.
     */
    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Share without an edit page; the share sheet has none either way. */
    public void setSilent(boolean silent) {
    }

    /** A platform chosen beforehand; the user picks the app in the share sheet instead. */
    public void setPlatform(String platform) {
    }

    /** Opens the system share sheet with the title as subject and the text followed by the link. */
    public void show(Context context) {
        String body = text == null ? "" : text;
        if (url != null && url.length() > 0 && !body.contains(url)) {
            body = body.length() > 0 ? body + " " + url : url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        if (title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
