package au.com.eldeza.android;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * The views of a row about a user (its binding slots 1 to 3, and 4 when the row shows a time):
 * the avatar, the name and a line of text, as the video rows' bindings set them from their item.
 */
final class UserRowViews {
    final ImageView avatarImage;
    final TextView nicknameText;
    final TextView lineText;
    final TextView timeText;

    UserRowViews(Object[] bindings, boolean withTime) {
        avatarImage = (ImageView) bindings[1];
        avatarImage.setTag(null);
        nicknameText = (TextView) bindings[2];
        nicknameText.setTag(null);
        lineText = (TextView) bindings[3];
        lineText.setTag(null);
        timeText = withTime ? (TextView) bindings[4] : null;
        if (timeText != null) {
            timeText.setTag(null);
        }
    }

    /** [time] is in seconds; a row without a time view ignores it. */
    void bind(String avatar, String nickname, String line, long time) {
        ImageLoader.loadCircle(avatarImage, avatar);
        TextViewBindingAdapter.setText(nicknameText, nickname);
        TextViewBindingAdapter.setText(lineText, line);
        if (timeText != null) {
            TextViewBinding.setFormattedTime(timeText, time);
        }
    }
}
