// Stand-in for the JDA 4 API (not served): the bot's presence (status and activity).
package net.dv8tion.jda.api.managers;

import net.dv8tion.jda.api.OnlineStatus;
import net.dv8tion.jda.api.entities.Activity;

/**
 * The bot's status and activity. Each change is printed as the in-memory Discord shows it; a
 * timer thread may change it while another thread reads it.
 */
public class Presence {
    private volatile OnlineStatus status = OnlineStatus.ONLINE;
    private volatile Activity activity;

    /**
     * Sets the status and prints {@code [Discord] status: STATUS}.
     */
    public void setStatus(OnlineStatus status) {
        this.status = status;
        System.out.println("[Discord] status: " + status);
    }

    /**
     * Sets the activity and prints {@code [Discord] activity: TYPE TEXT}; null clears it and
     * prints nothing.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            System.out.println("[Discord] activity: " + activity.getType() + " " + activity.getName());
        }
    }

    public OnlineStatus getStatus() {
        return status;
    }

    public Activity getActivity() {
        return activity;
    }
}
