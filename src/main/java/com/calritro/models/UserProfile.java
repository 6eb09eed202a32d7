/*
 * Holds one user's profile as mutable fields behind plain getters and setters that store and
 * return values unchanged: identity, location, text, status flags, ratings and timestamps. Values
 * such as rating, ratingCount, online, lastSeen and subscribed are each stored separately and none
 * is computed from another, so callers must keep related ones in step. It implements Serializable
 * with no declared serialVersionUID. Adding, removing or retyping a field therefore changes the
 * derived serial form and stops older serialized profiles from loading.
 */
package com.calritro.models;

import java.io.Serializable;
import java.util.ArrayList;

public class UserProfile implements Serializable {
    /**
     * Fields without private are open to every class in com.calritro.models, which can read or
     * write them without going through the setters.
     */
    String nickname;

    String occupation;

    private String city;

    /**
     * A raw ArrayList with no element type that starts empty rather than null, so readers must
     * cast each element.
     */
    ArrayList tags = new ArrayList();

    String bio;
    /**
     * headline, timezone, description, summary, statusText, notes and language start as empty
     * strings. city, address, country, state, photoUrl and the package-private text fields start
     * as null.
     */
    private String headline = "";

    /**
     * priority is private while rank and level are package-private. All three are plain ints that
     * start at 0 with no range checks.
     */
    private int priority;
    int rank;
    int level;
    String website;
    String displayName;
    private String photoUrl;

    private long createdAt;

    private long updatedAt;

    /**
     * expiresAt and joinedAt start at -1 and keep it until set, so -1 marks a value that was never
     * set, distinct from a timestamp of 0.
     */
    private long expiresAt = -1;

    private String address;

    private String country;

    private String state;

    private String timezone = "";

    private String description = "";
    boolean active;
    private boolean online;

    /**
     * lastLogin is package-private and lastSeen is private. Each has its own setter, and neither
     * updates the other.
     */
    long lastLogin;
    private long lastSeen;

    private boolean subscribed;

    long ratingCount;

    private String summary = "";

    String email;
    String name;

    private boolean verified;

    private boolean locked;

    private String statusText = "";

    private long joinedAt = -1;

    private String notes = "";

    private String language = "";

    private boolean premium;
    /**
     * premium, cod, blocked, verified and locked are independent booleans that start false, and
     * setting one never changes another.
     */
    private boolean cod;

    private boolean blocked;

    boolean hidden;

    /**
     * rating is stored as given: it is not averaged or bounded, and ratingCount does not change
     * when it is set.
     */
    private double rating;

    /**
     * distance starts at 0.0, so an unset distance reads the same as a distance of zero.
     */
    private double distance;

    public String getDisplayName() {
        return displayName;
    }

    public void setNickname(String text) {
        this.nickname = text;
    }

    public String getCity() {
        return city;
    }

    public String getHeadline() {
        return headline;
    }

    public void setEmail(String text) {
        this.email = text;
    }

    public String getEmail() {
        return email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setJoinedAt(long joinedAt) {
        this.joinedAt = joinedAt;
    }

    public void setStatusText(String text) {
        this.statusText = text;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhotoUrl(String text) {
        this.photoUrl = text;
    }

    public boolean getActive() {
        return active;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getWebsite() {
        return website;
    }

    public boolean getVerified() {
        return verified;
    }

    public boolean getSubscribed() {
        return subscribed;
    }

    /**
     * Stores the flag straight into subscribed. The parameter name differs from the field, so no
     * this qualifier is needed.
     */
    public void setSubscribed(boolean b) {
        subscribed = b;
    }

    public void setRatingCount(long ratingCount) {
        this.ratingCount = ratingCount;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public boolean getOnline() {
        return online;
    }

    public boolean getPremium() {
        return premium;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    /**
     * Replaces the list reference. Passing null makes getTags return null instead of an empty
     * list.
     */
    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin = lastLogin;
    }

    /**
     * Returns the stored list itself, so callers that add or remove through it change this
     * profile.
     */
    public ArrayList getTags() {
        return tags;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getPriority() {
        return priority;
    }

    public String getLanguage() {
        return language;
    }

    public long getLastLogin() {
        return lastLogin;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getBio() {
        return bio;
    }

    public String getNotes() {
        return notes;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getSummary() {
        return summary;
    }

    public double getDistance() {
        return distance;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public long getRatingCount() {
        return ratingCount;
    }

    public int getRank() {
        return rank;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public double getRating() {
        return rating;
    }

    public boolean getBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public boolean isCod() {
        return cod;
    }

    public void setCod(boolean cod) {
        this.cod = cod;
    }
}
