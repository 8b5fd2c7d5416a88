// Stand-in for the OneSignal push SDK: a push service not served here; it keeps the tags it was sent.
package com.onesignal;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OneSignal {

    public static final Map<String, String> tags = new ConcurrentHashMap<>();

    static Builder initBuilder;

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static class Builder {

        private final Context context;
        private boolean disableGmsMissingPrompt;
        private OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder disableGmsMissingPrompt(boolean disable) {
            disableGmsMissingPrompt = disable;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public void init() {
            initBuilder = this;
        }
    }
}
