// Stand-in for the Magnet ad SDK's native ad view binder: it keeps no view ids.
package com.magnetadservices.sdk;

public class MagnetNativeViewBinder {

    public static class Builder {
        public Builder adIndicativeId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder descriptionId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public MagnetNativeViewBinder build() throws BadImplementationException {
            return new MagnetNativeViewBinder();
        }
    }
}
