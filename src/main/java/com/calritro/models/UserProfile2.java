/*
 * Holds a user's profile in a serializable object: id, name, phone, email, nickname, language,
 * location, avatar, presence and join times, and on/off flags. Every field is a primitive, a
 * String or a Boolean, so default serialization needs no custom code. Setters store their
 * argument, and getters return one field each, with one name swap. setNickname and getNickname use
 * the String nickname2, while the boolean field called nickname backs isFavorite and setFavorite.
 */
package com.calritro.models;

import java.io.Serializable;

public class UserProfile2 implements Serializable {

    long userId;
    String name;
    public String phone;
    public long joinedAt;
    /**
     * A Boolean, so getOnline returns null until setOnline is called, which is distinct from
     * FALSE.
     */
    Boolean online;
    long lastSeen;
    public String nickname2;
    /**
     * language, country and city start as "", while name, phone, nickname2, avatarUrl and email
     * start null, so their getters differ on a fresh profile.
     */
    String language = "";
    public String country = "";
    public String city = "";

    String avatarUrl;
    private boolean premium=false;
    boolean active=false;
    /**
     * approved starts true, while active, notificationsOn, available and premium start false.
     */
    boolean approved=true;

    boolean notificationsOn=false;
    boolean available=false;
    /**
     * Holds the favorite flag despite its name: isFavorite reads it and setFavorite writes it, and
     * it has no link to the nickname2 text.
     */
    boolean nickname=false;

    private String email;
    private boolean subscribed;
    private String replyType;
    boolean verified;

    /**
     * Public and initialized to false, so it reads FALSE on a new profile but can hold null after
     * setDiscountEligible(null). Code that reads the field directly and unboxes it then throws
     * NullPointerException.
     */
    public Boolean discountEligible=false;

    public void setUserId(long userId) {
        this.userId=userId;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setDiscountEligible(Boolean discountEligible) {
        this.discountEligible=discountEligible;
    }

    public void setPhone(String phone) {
        this.phone=phone;
    }

    public void setJoinedAt(long joinedAt) {
        this.joinedAt=joinedAt;
    }

    public void setOnline(Boolean online) {
        this.online=online;
    }

    /**
     * Stores into nickname2, not the boolean nickname, so it leaves isFavorite unchanged.
     */
    public void setNickname(String nickname) {
        this.nickname2=nickname;
    }

    public void setNotificationsOn(boolean notificationsOn) {
        this.notificationsOn=notificationsOn;
    }

    public void setAvailable(boolean available) {
        this.available=available;
    }

    public void setLanguage(String language) {
        this.language=language;
    }

    public void setActive(boolean active) {
        this.active=active;
    }

    public void setApproved(boolean approved) {
        this.approved=approved;
    }

    public void setVerified(boolean verified) {
        this.verified=verified;
    }

    public void setCountry(String country) {
        this.country=country;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl=avatarUrl;
    }

    public String getEmail() {
        return email;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public String getCity() {
        return city;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    public Boolean getOnline() {
        return online;
    }

    public String getNickname() {
        return nickname2;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isFavorite() {
        return nickname;
    }

    public boolean isNotificationsOn() {
        return notificationsOn;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isApproved() {
        return approved;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setEmail(String email) {
        this.email=email;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen=lastSeen;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed=subscribed;
    }

    public void setPremium(boolean premium) {
        this.premium=premium;
    }

    /**
     * Writes the boolean nickname field, so getNickname still returns the nickname2 text.
     */
    public void setFavorite(boolean favorite) {
        this.nickname=favorite;
    }

    public void setCity(String city) {
        this.city=city;
    }

    public String getReplyType() {
        return replyType;
    }

    public void setReplyType(String replyType) {
        this.replyType=replyType;
    }
}
