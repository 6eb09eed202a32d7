/*
 * Holds a teldetra's profile as plain mutable fields: texts such as name, bio and languages;
 * numbers such as rating, price, review and call counts; times such as join and last-active; and
 * many on/off flags for availability and features. It has no constructor or logic: setters store
 * their argument, and getters return one field. Two pairs use fields with other names: setSummary
 * and getSummary use summary2, and setBio and getBio use bio2. Several Boolean fields start false
 * but accept null through their setters.
 */
package com.calritro.models;

public class TeldetraProfile {
    /**
     * A long starting at 0. Nothing here adds to it or subtracts from it, so it holds whatever
     * setWalletBalance last stored.
     */
    private long walletBalance;
    private String specialty;
    private String specialization;
    /**
     * Starts as "", so getSummary returns "" rather than null for a profile never given a summary.
     * setSummary(null) still stores null.
     */
    private String summary2="";
    private String languages;
    /**
     * Starts as "", so getBio returns "" until setBio runs.
     */
    private String bio2="";
    private int age;
    private String experience;
    private String avatarUrl;
    /**
     * Starts at 0, and no range is enforced, so setRating stores any double, including negative
     * values.
     */
    private double rating=0;
    private long earnings;
    private long reviewCount=0;
    /**
     * price and discount are separate doubles. The discount is never applied to the price here, so
     * getPrice returns the stored price unchanged.
     */
    private double price=0.0;
    /**
     * A Boolean starting false, so getTrialEligible returns false for a new profile but null after
     * setTrialEligible(null). Unboxing that null throws NullPointerException.
     */
    private Boolean trialEligible=false;

    /**
     * photoUrl starts as "", while avatarUrl starts null. They are separate fields, so
     * setAvatarUrl leaves getPhotoUrl unchanged.
     */
    private String photoUrl="";
    /**
     * No setter here writes imageShareAllowed, reviewText or membershipDaysLeft. Their getters
     * therefore return false, "" and 0 unless the fields are written from outside the class, such
     * as by reflection.
     */
    private boolean imageShareAllowed;
    private String reviewText="";
    private int membershipDaysLeft;
    /**
     * name, verified and online are package-private and can be assigned directly within
     * com.calritro.models.
     */
    String name;
    /**
     * intro, signature, greeting, footer, location and bannerText are Strings with no initializer,
     * so each is null until its setter runs.
     */
    private String intro;
    private String signature;
    private boolean trending;
    private String greeting;
    /**
     * An int starting at 0. setQueuePosition stores any int, so a stored 0 cannot be told apart
     * from an unset position by value alone.
     */
    private int queuePosition;
    private boolean featured=false;
    /**
     * busy, online, available, paused and inactive are independent flags. Setting one never
     * changes another, so a profile can read online and busy at once.
     */
    private boolean busy;
    private String location;
    private String footer;
    /**
     * setVerified and setVerifiedProfile write different fields, and isVerified reads only this
     * primitive one.
     */
    boolean verified;
    private boolean paused;

    boolean online;
    private int slotLength;
    private int ranking;
    private boolean reviewed;
    private boolean premium;
    private String timezone;
    private long responseTime;
    private String title;
    /**
     * A Long rather than a long, so maxCalls stays null until setMaxCalls is called.
     */
    private Long maxCalls;
    private String currency;
    /**
     * joinedAt, lastCallAt, lastActive and lastLogin are longs starting at 0. They are not
     * compared or ordered here.
     */
    private long joinedAt;
    private long lastCallAt;
    private long lastActive;
    private String phone;
    private long callCount;
    private boolean callOnly;
    private String bannerText;
    private boolean inactive;
    private boolean certified;
    private boolean newlyJoined;
    private boolean chatEnabled;
    /**
     * sessionCount is an int, while callCount is a long. They are distinct counters, and neither
     * is derived from the other.
     */
    private int sessionCount=0;
    private Boolean verifiedProfile=false;
    private boolean available;
    private boolean audioEnabled;
    private long lastLogin;
    /**
     * videoEnabled and supportsVideo are separate: isVideoEnabled reads only the primitive flag,
     * so setSupportsVideo does not change it. The same holds for audioEnabled and supportsAudio.
     */
    private boolean videoEnabled;
    private Boolean supportsVideo=false;
    private Boolean supportsAudio=false;
    private boolean fastResponder;
    private boolean hidden;
    /**
     * Kept apart from languages, so setInterfaceLanguage does not change what getLanguages
     * returns.
     */
    private String interfaceLanguage;
    private String website;
    private String about;
    private String city;
    private String country;
    private double discount;

    public int getAge() {
        return age;
    }

    public void setLocation(String location) {
        this.location=location;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setOnline(boolean online) {
        this.online=online;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setExperience(String experience) {
        this.experience=experience;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setInterfaceLanguage(String interfaceLanguage) {
        this.interfaceLanguage=interfaceLanguage;
    }

    public boolean isCallOnly() {
        return callOnly;
    }

    public void setCurrency(String currency) {
        this.currency=currency;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setGreeting(String greeting) {
        this.greeting=greeting;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setIntro(String intro) {
        this.intro=intro;
    }

    public boolean isTrending() {
        return trending;
    }

    public void setSignature(String signature) {
        this.signature=signature;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFooter(String footer) {
        this.footer=footer;
    }

    public boolean isOnline() {
        return online;
    }

    public void setInactive(boolean inactive) {
        this.inactive=inactive;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available=available;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden=hidden;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled=videoEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled=chatEnabled;
    }

    public void setPrice(double price) {
        this.price=price;
    }

    public void setBusy(boolean busy) {
        this.busy=busy;
    }

    public void setCertified(boolean certified) {
        this.certified=certified;
    }

    public void setSummary(String summary) {
        this.summary2=summary;
    }

    public void setPremium(boolean premium) {
        this.premium=premium;
    }

    public void setName(String name) {
        this.name=name;
    }

    public void setLastLogin(long lastLogin) {
        this.lastLogin=lastLogin;
    }

    public void setWalletBalance(long walletBalance) {
        this.walletBalance=walletBalance;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed=reviewed;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl=photoUrl;
    }

    public void setFastResponder(boolean fastResponder) {
        this.fastResponder=fastResponder;
    }

    public void setSpecialty(String specialty) {
        this.specialty=specialty;
    }

    public void setNewlyJoined(boolean newlyJoined) {
        this.newlyJoined=newlyJoined;
    }

    public void setQueuePosition(int queuePosition) {
        this.queuePosition=queuePosition;
    }

    public void setTrialEligible(Boolean trialEligible) {
        this.trialEligible=trialEligible;
    }

    public void setReviewCount(long reviewCount) {
        this.reviewCount=reviewCount;
    }

    public void setSupportsVideo(Boolean supportsVideo) {
        this.supportsVideo=supportsVideo;
    }

    public void setWebsite(String website) {
        this.website=website;
    }

    public void setVerifiedProfile(Boolean verifiedProfile) {
        this.verifiedProfile=verifiedProfile;
    }

    public void setSpecialization(String specialization) {
        this.specialization=specialization;
    }

    public void setSupportsAudio(Boolean supportsAudio) {
        this.supportsAudio=supportsAudio;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled=audioEnabled;
    }

    public void setAge(int age) {
        this.age=age;
    }

    public void setLastActive(long lastActive) {
        this.lastActive=lastActive;
    }

    public String getSummary() {
        return summary2;
    }

    public void setRanking(int ranking) {
        this.ranking=ranking;
    }

    public String getName() {
        return name;
    }

    public void setJoinedAt(long joinedAt) {
        this.joinedAt=joinedAt;
    }

    public long getWalletBalance() {
        return walletBalance;
    }

    public void setCallCount(long callCount) {
        this.callCount=callCount;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setCallOnly(boolean callOnly) {
        this.callOnly=callOnly;
    }

    public String getSpecialty() {
        return specialty;
    }

    public void setBannerText(String bannerText) {
        this.bannerText=bannerText;
    }

    public int getQueuePosition() {
        return queuePosition;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime=responseTime;
    }

    public long getReviewCount() {
        return reviewCount;
    }

    public void setPaused(boolean paused) {
        this.paused=paused;
    }

    public String getSpecialization() {
        return specialization;
    }

    public void setTimezone(String timezone) {
        this.timezone=timezone;
    }

    public long getLastActive() {
        return lastActive;
    }

    public void setPhone(String phone) {
        this.phone=phone;
    }

    public int getRanking() {
        return ranking;
    }

    public void setCountry(String country) {
        this.country=country;
    }

    public long getJoinedAt() {
        return joinedAt;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public long getCallCount() {
        return callCount;
    }

    public void setCity(String city) {
        this.city=city;
    }

    public String getBannerText() {
        return bannerText;
    }

    public void setLastCallAt(long lastCallAt) {
        this.lastCallAt=lastCallAt;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl=avatarUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setMaxCalls(Long maxCalls) {
        this.maxCalls=maxCalls;
    }

    public long getLastCallAt() {
        return lastCallAt;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount=sessionCount;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setBio(String bio) {
        this.bio2=bio;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public void setVerified(boolean verified) {
        this.verified=verified;
    }

    public String getBio() {
        return bio2;
    }

    /**
     * Stored as given with no range check.
     */
    public void setDiscount(double discount) {
        this.discount=discount;
    }

    public double getDiscount() {
        return discount;
    }

    public void setRating(double rating) {
        this.rating=rating;
    }

    public double getRating() {
        return rating;
    }

    public void setTrending(boolean trending) {
        this.trending=trending;
    }

    public int getSlotLength() {
        return slotLength;
    }

    public void setSlotLength(int slotLength) {
        this.slotLength=slotLength;
    }

    public long getEarnings() {
        return earnings;
    }

    public void setAbout(String about) {
        this.about=about;
    }

    public String getLanguages() {
        return languages;
    }

    public void setEarnings(long earnings) {
        this.earnings=earnings;
    }

    public double getPrice() {
        return price;
    }

    public void setLanguages(String languages) {
        this.languages=languages;
    }

    public Boolean getTrialEligible() {
        return trialEligible;
    }

    public void setFeatured(boolean featured) {
        this.featured=featured;
    }

    public boolean isImageShareAllowed() {
        return imageShareAllowed;
    }

    public String getReviewText() {
        return reviewText;
    }

    public int getMembershipDaysLeft() {
        return membershipDaysLeft;
    }
}
