// Stand-in for the Magnet ad SDK's native ad view binder: it only keeps the view ids.
package com.magnetadservices.sdk;

public class MagnetNativeViewBinder {
    final int[] ids;

    MagnetNativeViewBinder(int[] ids) {
        this.ids = ids;
    }

    public static class Builder {
        private final int[] ids = new int[5];

        public Builder adIndicativeId(int id) {
            ids[0] = id;
            return this;
        }

        public Builder iconImageId(int id) {
            ids[1] = id;
            return this;
        }

        public Builder titleId(int id) {
            ids[2] = id;
            return this;
        }

        public Builder descriptionId(int id) {
            ids[3] = id;
            return this;
        }

        public Builder callToActionId(int id) {
            ids[4] = id;
            return this;
        }

        public MagnetNativeViewBinder build() throws BadImplementationException {
            for (int id : ids)
                if (id == 0)
                    throw new BadImplementationException("a view id is missing");
            return new MagnetNativeViewBinder(ids);
        }
    }
}
