/*
 * Carries one upload item between Android components as a Parcelable. It holds image and video
 * strings with their heights and widths, a flag read through isImage(), and a key. writeToParcel
 * and the Parcel constructor handle all eight fields in the same order, CREATOR passes a Parcel to
 * that constructor, and toString prints every field. The media field names match the form fields
 * of EssayApi.insert.
 */
package com.valdavel.secretarea.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadFilebean implements Parcelable {
    /**
     * This flag is read through isImage() and set through setImage(boolean); the String overload
     * of setImage writes the image field instead.
     */
    private boolean isImage;
    /**
     * The media fields are public and also have getters and setters, so a direct write skips the
     * setters.
     */
    public String image;
    public int imageHeight;
    public int imageWidth;

    public String video;
    public int videoHeight;
    public int videoWidth;
    private String key;

    /**
     * Leaves every field at its Java default: null strings, zero sizes and false for the flag.
     */
    public UploadFilebean() {
    }

    /**
     * Fields are read back by position in exactly the order writeToParcel wrote them. Changing one
     * side without the other shifts every later value: for example, with imageHeight and
     * imageWidth swapped here only, a 1080x1920 image would come back as 1920x1080. Any nonzero
     * byte restores the flag as true.
     */
    protected UploadFilebean(Parcel in) {
        isImage = in.readByte() != 0;
        image = in.readString();
        imageHeight = in.readInt();
        imageWidth = in.readInt();
        video = in.readString();
        videoHeight = in.readInt();
        videoWidth = in.readInt();
        key = in.readString();
    }

    public boolean isImage() {
        return isImage;
    }

    public void setImage(boolean image) {
        isImage = image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 for true and 0 for false, which the constructor turns
        // back into a boolean with != 0.
        dest.writeByte((byte) (isImage ? 1 : 0));
        dest.writeString(image);
        dest.writeInt(imageHeight);
        dest.writeInt(imageWidth);
        dest.writeString(video);
        dest.writeInt(videoHeight);
        dest.writeInt(videoWidth);
        dest.writeString(key);
    }

    /**
     * Android finds this static CREATOR to rebuild instances; createFromParcel uses the Parcel
     * constructor, and newArray only allocates an array filled with nulls.
     */
    public static final Creator<UploadFilebean> CREATOR = new Creator<UploadFilebean>() {
        @Override
        public UploadFilebean createFromParcel(Parcel in) {
            return new UploadFilebean(in);
        }

        @Override
        public UploadFilebean[] newArray(int size) {
            return new UploadFilebean[size];
        }
    };

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null image prints as image='null', the same
        // as the four-character text null.
        return "UploadFilebean{" +
                "isImage=" + isImage +
                ", image='" + image + '\'' +
                ", imageHeight=" + imageHeight +
                ", imageWidth=" + imageWidth +
                ", video='" + video + '\'' +
                ", videoHeight=" + videoHeight +
                ", videoWidth=" + videoWidth +
                ", key='" + key + '\'' +
                '}';
    }
}
