package com.calritro.models;

/**
 * A stored notification, as the notification database reads it back. The notification list
 * shows it as a {@link ReportInfo}: the title as the label, the subtitle as the code, the image
 * URL as the type, the web URL (or deep link) as the message, the source type ("clevertap") as
 * the reason, the row id as the count and the creation time as the from-time. The setters write
 * those fields.
 */
public class NotificationModel extends ReportInfo {

    public void setId(int id) {
        setCount(id);
    }

    @Override
    public void setType(String type) {
        setReason(type);
    }

    public void setTitle(String title) {
        setLabel(title);
    }

    public void setSubTitle(String subTitle) {
        setCode(subTitle);
    }

    public void setImageUrl(String imageUrl) {
        super.setType(imageUrl);
    }

    public void setWebUrl(String webUrl) {
        setMessage(webUrl);
    }

    public void setServiceId(int serviceId) {
        setPageSize(serviceId);
    }

    public void setCreationTime(long creationTime) {
        setFromTime(creationTime);
    }
}
