// Stand-in for the Pangle ad SDK's ad request: the code id, the accepted size and the ad count.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private String codeId;
    private float width;
    private float height;
    private int adCount = 1;

    public String getCodeId() {
        return codeId;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        /**
         * Unlike the Pangle SDK, which keeps the image size and the express size apart, this stub
         * stores the image size as the express view size.
         */
        public Builder setImageAcceptedSize(int width, int height) {
            return setExpressViewAcceptedSize(width, height);
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
