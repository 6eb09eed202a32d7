package models;

/**
 * An astrologer the user has chatted with, as the chat search lists them: id, name and picture.
 */
public class AstrologerItem {

    private long consultantId;
    private String consultantName = "";
    private String profilePic = "";

    public long getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(long consultantId) {
        this.consultantId = consultantId;
    }

    public String getConsultantName() {
        return consultantName;
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = consultantName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }
}
