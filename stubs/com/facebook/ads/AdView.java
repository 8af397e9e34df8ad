// Stand-in for Facebook Audience Network's AdView: loads at once, shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    public boolean loaded;
    public AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
        loaded = true;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    // Marks loaded and tells the listener at once
    public void loadAd(AdViewLoadConfig config) {
        loaded = true;
        listener = config.listener;
        // onError is never called here, since every load succeeds at once. Audience Network loads
        // over the network and may report onError instead.
        if (listener != null) listener.onAdLoaded(this);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static class AdViewLoadConfig {
        public final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }
}
