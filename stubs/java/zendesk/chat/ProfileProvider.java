/* Stand-in for the Zendesk Chat SDK's visitor profile (see Chat.java): keeps what it is given, then runs the callback. */
package zendesk.chat;

import java.util.ArrayList;
import java.util.List;

public class ProfileProvider {
    private VisitorInfo visitorInfo;
    private String visitorNote;
    private final List<String> visitorTags = new ArrayList<>();

    public void setVisitorInfo(VisitorInfo info, Runnable onDone) {
        visitorInfo = info;
        if (onDone != null) onDone.run();
    }

    public void setVisitorNote(String note, Runnable onDone) {
        visitorNote = note;
        if (onDone != null) onDone.run();
    }

    public void addVisitorTags(List<String> tags, Runnable onDone) {
        visitorTags.addAll(tags);
        if (onDone != null) onDone.run();
    }
}
