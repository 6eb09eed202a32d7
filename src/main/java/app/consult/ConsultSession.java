/*
 * Turns one JSON object describing a consultation session into a serializable bean. The
 * constructor does all the work, through setters that are also public. Top-level keys fill the id,
 * price, duration, rating and flag fields, most with a fallback when absent or null. An optional
 * consultantStatus string is parsed as a nested JSON object, and its numeric codes become labels
 * such as BUSY, CHAT or OFFLINE for the consultant, chat, call and video call. id and creationTime
 * are required, and a JSONException from either is caught, leaving every field set after it at its
 * Java default.
 */
package app.consult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a primitive, a String or a Boolean, so default Java serialization covers the
 * whole session.
 */
public class ConsultSession implements Serializable {

    	/**
    	 * These fields have package access, so other classes in app.consult can read them directly
    	 * as well as through getters.
    	 */
    	long id, consultantId, fixedId, reportOrderId, creationTime;
    	private long offerV3id;
    	double pricePerMinuteInCurrency, totalPriceSpentInCurrency, netPriceInCurrency;
    	int rating, durationInMin;
    	String consultantStatus, consultantName, status, reviewPublic,
    			orderId,
                consultantPic;
    	private String callType;
    	boolean	active, prescribed;
    	private boolean callCompleted;
    	private boolean promotional, isSo, dpmo;
    	private long durationInMinLong;
    		private int sessionCounter =0;

    	/**
    	 * These boxed flags start false. The constructor sets each one to true only when its
    	 * status code is "4": consultantBusy from status, chatBusy from statusChat, callBusy from
    	 * statusCall and videoCallBusy from statusVideoCall.
    	 */
    	private Boolean consultantBusy = false;
    	   private Boolean chatBusy = false;
    	    private Boolean callBusy = false, videoCallBusy = false;
    private String chatTypeToken = "";
    private String nextVideoCall;
    private String videoCallStatus;
    private String videoCallStatusCode;
    private boolean visibleForVideoCall;
    /**
     * Values assigned before the try hold even when parsing throws. Fields assigned inside the try
     * keep Java defaults (0, false, null) if an earlier read fails.
     */
    public ConsultSession(JSONObject sessionJSONObject) {
    		this.isSo	= false;
        this.callType   = "";
        this.showImage  = false;
        this.imageSentByUser    = false;
        this.imageSendCount     = 0;
			try {
	    			// status has no fallback and stays null when the key is absent or null.
	    			if(sessionJSONObject.has("status") && !sessionJSONObject.isNull("status"))
	    				setStatus(sessionJSONObject.getString("status"));
					//pricePerMinuteInCurrency

				if(sessionJSONObject.has("pricePerMinuteInCurrency") && !sessionJSONObject.isNull("pricePerMinuteInCurrency"))
					setPricePerMinuteInCurrency(sessionJSONObject.getDouble("pricePerMinuteInCurrency"));
				else
					setPricePerMinuteInCurrency(0L);

            if(sessionJSONObject.has("isToShowImage") && !sessionJSONObject.isNull("isToShowImage"))
            showImage   = sessionJSONObject.getBoolean("isToShowImage");

            if(sessionJSONObject.has("isImageSendByUser") && !sessionJSONObject.isNull("isImageSendByUser"))
            imageSentByUser   = sessionJSONObject.getBoolean("isImageSendByUser");

            // countUserSendImage overwrites the 0 set before the try only when present and not
            // null.
            if(sessionJSONObject.has("countUserSendImage") && !sessionJSONObject.isNull("countUserSendImage"))
            imageSendCount   = sessionJSONObject.getInt("countUserSendImage");

                    if(sessionJSONObject.has("isPrescribed") && !sessionJSONObject.isNull("isPrescribed"))
                    	setPrescribed(sessionJSONObject.getBoolean("isPrescribed"));
                    else
                    	setPrescribed(false);

                    if(sessionJSONObject.has("isDPMO") && !sessionJSONObject.isNull("isDPMO"))
                    	setDpmo(sessionJSONObject.getBoolean("isDPMO"));
                    else
                    	setDpmo(false);

                    // The same durationInMin key is stored twice, here as a long and again below
                    // as an int, and both fall back to 0.
                    if(sessionJSONObject.has("durationInMin") && !sessionJSONObject.isNull("durationInMin"))
                    	setDurationInMinLong(sessionJSONObject.getLong("durationInMin"));
                    else
                    	setDurationInMinLong(0);

                    // Unlike the other flags, callCompleted defaults to true when the key is
                    // absent or null.
                    if(sessionJSONObject.has("isCallCompleted") && !sessionJSONObject.isNull("isCallCompleted"))
                    	setCallCompleted(sessionJSONObject.getBoolean("isCallCompleted"));
                    else
                    	setCallCompleted(true);

				if(sessionJSONObject.has("totalPriceSpentInCurrency") && !sessionJSONObject.isNull("totalPriceSpentInCurrency"))
					setTotalPriceSpentInCurrency(sessionJSONObject.getDouble("totalPriceSpentInCurrency"));
				else
					setTotalPriceSpentInCurrency(0L);

                    // id is required. A missing key throws JSONException and skips every setter
                    // below, so consultantId, fixedId and reportOrderId stay 0 instead of -1, and
                    // orderId and the status labels stay null.
                    setId(sessionJSONObject.getLong("id"));
                    
                    if(sessionJSONObject.has("consultantId") && !sessionJSONObject.isNull("consultantId"))
                    	setConsultantId(sessionJSONObject.getLong("consultantId"));
                    else
                    	setConsultantId(-1);
                    
                    // The fallback is a single space, not an empty string.
                    if(sessionJSONObject.has("consultantName") && !sessionJSONObject.isNull("consultantName"))
                    	setConsultantName(sessionJSONObject.getString("consultantName"));
                    else
                    	setConsultantName(" ");

	    			if(sessionJSONObject.has("durationInMin") && !sessionJSONObject.isNull("durationInMin"))
	    				setDurationInMin(sessionJSONObject.getInt("durationInMin"));
	    			else
	    				setDurationInMin(0);

                    if(sessionJSONObject.has("fixedId") && !sessionJSONObject.isNull("fixedId"))
                    	setFixedId(sessionJSONObject.getLong("fixedId"));
                    else
                    	setFixedId(-1);

                    if(sessionJSONObject.has("rating") && !sessionJSONObject.isNull("rating"))
                    	setRating(sessionJSONObject.getInt("rating"));
                    else
                    	setRating(0);

                    if(sessionJSONObject.has("reviewPublic") && !sessionJSONObject.isNull("reviewPublic"))
                    	setReviewPublic(sessionJSONObject.getString("reviewPublic"));
                    else
                    	setReviewPublic("");

                    if(sessionJSONObject.has("chatTypeToken") && !sessionJSONObject.isNull("chatTypeToken"))
                        setChatTypeToken(sessionJSONObject.getString("chatTypeToken"));
                    else
                        setChatTypeToken("");

                    if(sessionJSONObject.has("orderId") && !sessionJSONObject.isNull("orderId"))
                        setOrderId(sessionJSONObject.getString("orderId"));
                    else
                        setOrderId("");

                    if(sessionJSONObject.has("consultantPic") && !sessionJSONObject.isNull("consultantPic"))
                        setConsultantPic(sessionJSONObject.getString("consultantPic"));
                    else
                        setConsultantPic("");


					if(sessionJSONObject.has("isPromotional") && !sessionJSONObject.isNull("isPromotional"))
						setPromotional(sessionJSONObject.getBoolean("isPromotional"));
					else
						setPromotional(false);

					if(sessionJSONObject.has("offerV3id") && !sessionJSONObject.isNull("offerV3id"))
						setOfferV3id(sessionJSONObject.getLong("offerV3id"));
					else
						setOfferV3id(-1);

                    // isSo was already set false before the try. This line overwrites it only with
                    // the parsed value or the same false.
                    if(sessionJSONObject.has("isSo") && !sessionJSONObject.isNull("isSo"))
                        setIsSo(sessionJSONObject.getBoolean("isSo"));
                    else
                        setIsSo(false);

					if(sessionJSONObject.has("reportOrderId") && !sessionJSONObject.isNull("reportOrderId"))
						setReportOrderId(sessionJSONObject.getLong("reportOrderId"));
					else
						setReportOrderId(-1);
                    
					// creationTime is also required. If it is absent, callType keeps the empty
					// string set before the try, active stays false and every status label stays
					// null.
					setCreationTime(sessionJSONObject.getLong("creationTime"));

                    if(sessionJSONObject.has("callType") && !sessionJSONObject.isNull("callType"))
                    	setCallType(sessionJSONObject.getString("callType"));
                    else
                    	setCallType("");
                    
                    // consultantStatus holds JSON text. The value is fetched as a string and
                    // parsed as its own object, so malformed text throws JSONException and stops
                    // parsing here.
                    if(sessionJSONObject.has("consultantStatus") && !sessionJSONObject.isNull("consultantStatus")) {
                    	JSONObject jsonObject	= new JSONObject(sessionJSONObject.getString("consultantStatus"));
                    	
                    	if(jsonObject.has("isActive") && !jsonObject.isNull("isActive"))
                        	setActive(jsonObject.getBoolean("isActive"));
                        else
                        	setActive(false);

                    	// The code defaults to "2" when the key is absent, which maps to CHAT
                    	// below.
                    	String status = "2";
                    	if(jsonObject.has("status") && !jsonObject.isNull("status"))
                    		status = jsonObject.getString("status");
                    		// This test runs whether or not the status key was present. Codes 0
                    		// and 7 force active false even when isActive was true, and they then
                    		// fall to the CHAT label below. Example: isActive true with status "7"
                    		// gives active false and consultantStatus CHAT.
                    		if(status.equalsIgnoreCase("0") || status.equalsIgnoreCase("7"))
								setActive(false);

                    		// Codes 1 and 4 both give BUSY, but only 4 also sets consultantBusy.
                    		// Unknown codes such as "9" give CHAT.
                    		if(status.equalsIgnoreCase("1"))
                				setConsultantStatus("BUSY");
                			else if(status.equalsIgnoreCase("2"))
                				setConsultantStatus("CHAT");
                			else if(status.equalsIgnoreCase("3"))
                				setConsultantStatus("OFFLINE");
							else if (status.equalsIgnoreCase("4")) {
                				setConsultantBusy(true);
                				setConsultantStatus("BUSY");
					     }
                			else if(status.equalsIgnoreCase("5"))
                				setConsultantStatus("ASK");
                			else if(status.equalsIgnoreCase("6"))
                				setConsultantStatus("INPROGRESS");
                			else
								setConsultantStatus("CHAT");

                    	if(jsonObject.has("wt") && !jsonObject.isNull("wt"))
                    		setWt(jsonObject.getInt("wt"));
	    				else
	    					setWt(0);

                    	if(jsonObject.has("next") && !jsonObject.isNull("next"))
                    		setNext(jsonObject.getString("next"));
                    	else
                    		setNext("");
                    	// The raw call code is kept alongside the label, since codes 1 and 4 share
                    	// BUSY and only 4 sets callBusy. Missing or unknown codes give CALL.
                    	String callStatus = "2";
                    	if(jsonObject.has("statusCall") && !jsonObject.isNull("statusCall"))
                    		callStatus = jsonObject.getString("statusCall");
                    	setCallStatusCode(callStatus);
                    	if(callStatus.equalsIgnoreCase("1"))
                    		setCallStatus("BUSY");
                    	else if(callStatus.equalsIgnoreCase("2"))
                    		setCallStatus("CALL");
                    	else if(callStatus.equalsIgnoreCase("3"))
                    		setCallStatus("OFFLINE");
                    	else if(callStatus.equalsIgnoreCase("4")) {
                    		setCallBusy(true);
                    		setCallStatus("BUSY");
						}
                    	else
                    		setCallStatus("CALL");

						// visibleForCall is fed from the key visibleForVideoLocal, while video
						// call visibility comes from visibleForVideoCallLocal below.
						if(jsonObject.has("visibleForVideoLocal") && !jsonObject.isNull("visibleForVideoLocal"))
							setVisibleForCall(jsonObject.getBoolean("visibleForVideoLocal"));
						else
							setVisibleForCall(false);

						if(jsonObject.has("nextCall") && !jsonObject.isNull("nextCall"))
							setNextCall(jsonObject.getString("nextCall"));
						else
							setNextCall("");


                    	// This uses the same mapping as the call status: 1 and 4 give BUSY, 3
                    	// gives OFFLINE, and everything else gives CALL. Here the raw code is
                    	// stored only after the label is set.
                    	String videoCallStatus = "2";
                    	if(jsonObject.has("statusVideoCall") && !jsonObject.isNull("statusVideoCall"))
                    		videoCallStatus = jsonObject.getString("statusVideoCall");
                    	
                    	if(videoCallStatus.equalsIgnoreCase("1"))
                    		setVideoCallStatus("BUSY");
                    	else if(videoCallStatus.equalsIgnoreCase("2"))
                    		setVideoCallStatus("CALL");
                    	else if(videoCallStatus.equalsIgnoreCase("3"))
                    			setVideoCallStatus("OFFLINE");
						else if(videoCallStatus.equalsIgnoreCase("4")) {
										setVideoCallBusy(true);
										setVideoCallStatus("BUSY");
						}
                    	else
                    		setVideoCallStatus("CALL");

						if(jsonObject.has("visibleForVideoCallLocal") && !jsonObject.isNull("visibleForVideoCallLocal"))
							setVisibleForVideoCall(jsonObject.getBoolean("visibleForVideoCallLocal"));
						else
							setVisibleForVideoCall(false);

						if(jsonObject.has("nextVideoCall") && !jsonObject.isNull("nextVideoCall"))
							setNextVideoCall(jsonObject.getString("nextVideoCall"));
						else
							setNextVideoCall("");

                    	setVideoCallStatusCode(videoCallStatus);
                    	
                    	// The chat mapping differs from the consultant one at code 7, which gives
                    	// NOTAVILABLE here but CHAT for the consultant status. Codes 5 and 6 give
                    	// ASK and INPROGRESS, and missing or unknown codes give CHAT.
                    	String chatStatus = "2";
                    	if(jsonObject.has("statusChat") && !jsonObject.isNull("statusChat"))
                    		chatStatus = jsonObject.getString("statusChat");
                    	
                    	setChatStatusCode(chatStatus);
                    	if(chatStatus.equalsIgnoreCase("1"))
                    		setChatStatus("BUSY");
                    	else if(chatStatus.equalsIgnoreCase("2"))
                    		setChatStatus("CHAT");
                    	else if(chatStatus.equalsIgnoreCase("3"))
                    		setChatStatus("OFFLINE");
						else if(chatStatus.equalsIgnoreCase("4")) {
								setChatBusy(true);
								setChatStatus("BUSY");
						 }
                    	else if(chatStatus.equalsIgnoreCase("5"))
                    		setChatStatus("ASK");
                    	else if(chatStatus.equalsIgnoreCase("6"))
                    		setChatStatus("INPROGRESS");
						else if(chatStatus.equalsIgnoreCase("7"))
							 setChatStatus("NOTAVILABLE");
                    	else
							setChatStatus("CHAT");

						if(jsonObject.has("nextChat") && !jsonObject.isNull("nextChat"))
							setNextChat(jsonObject.getString("nextChat"));
						else
							setNextChat("");
						if(jsonObject.has("visibleForChatLocal") && !jsonObject.isNull("visibleForChatLocal"))
							setVisibleForChat(jsonObject.getBoolean("visibleForChatLocal"));
						else
							setVisibleForChat(false);

						if(jsonObject.has("wt") && !jsonObject.isNull("wt"))
							setWt(jsonObject.getInt("wt"));
						else
							setWt(0);

						if(jsonObject.has("next") && !jsonObject.isNull("next"))
							setNext(jsonObject.getString("next"));
						else
							setNext("");

						// netPriceInCurrency is read from the nested status object, not the top
						// level. Without consultantStatus it stays 0.0, and with consultantStatus
						// but no key it becomes 1100.
						if(jsonObject.has("netPriceInCurrency") && !jsonObject.isNull("netPriceInCurrency"))
							setNetPriceInCurrency(jsonObject.getDouble("netPriceInCurrency"));
						else
							setNetPriceInCurrency(1100);

					} else 
						setActive(false);
					
	        	} catch (JSONException e) {
	    				// Only JSONException is caught here. The object is still returned, holding
	    				// whatever was set before the failure.
	    				e.printStackTrace();
	    			}
    		}

    public boolean isPromotional() {
		return promotional;
	}
    public boolean isActive() {
        return active;
    }

    private boolean showImage, imageSentByUser;
    private int imageSendCount;

    public boolean isToShowImage() {
        return showImage;
    }

    public void setCallCompleted(boolean callCompleted) {
        this.callCompleted = callCompleted;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setChatTypeToken(String chatTypeToken) {
        this.chatTypeToken = chatTypeToken;
    }

    public void setConsultantStatus(String consultantStatus) {
			this.consultantStatus = consultantStatus;
		}

		public void setConsultantId(long consultantId) {
			this.consultantId = consultantId;
		}

		public void setConsultantName(String consultantName) {
			this.consultantName = consultantName;
		}

    public void setConsultantPic(String consultantPic) {
        this.consultantPic = consultantPic;
    }

    public void setCreationTime(long creationTime) {
			this.creationTime = creationTime;
		}

    public void setDpmo(boolean dpmo) {
        this.dpmo = dpmo;
    }

    public void setDurationInMin(int durationInMin) {
			this.durationInMin = durationInMin;
		}

	public void setDurationInMinLong(long durationInMinLong) {
		this.durationInMinLong = durationInMinLong;
	}

    public void setFixedId(long fixedId) {
			this.fixedId = fixedId;
		}

		public void setId(long id) {
			this.id = id;
		}

    public void setNextCall(String nextCall) {
        this.nextCall = nextCall;
    }
    public void setNextChat(String nextChat) {
        this.nextChat = nextChat;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setNextVideoCall(String nextVideoCall) {
        this.nextVideoCall = nextVideoCall;
    }

    public void setOfferV3id(long offerV3id) {
        this.offerV3id = offerV3id;
    }

    public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

    public void setPrescribed(boolean prescribed) {
			this.prescribed = prescribed;
		}

    public void setNetPriceInCurrency(double netPriceInCurrency) {
        this.netPriceInCurrency = netPriceInCurrency;
    }
			public void setPricePerMinuteInCurrency(double pricePerMinuteInCurrency) {
				this.pricePerMinuteInCurrency = pricePerMinuteInCurrency;
			}

		public String getCallType() {
        	return callType;
        }
		public void setPromotional(boolean promotional) {
			this.promotional = promotional;
		}

		public String getChatTypeToken() {
        	return chatTypeToken;
        }
    /**
     * From the constructor this is one of BUSY, CHAT, OFFLINE, ASK or INPROGRESS, or null when
     * consultantStatus was absent.
     */
    public String getConsultantStatus() {
			return consultantStatus;
		}
		public void setRating(int rating) {
			this.rating = rating;
		}

		public String getConsultantName() {
			return consultantName;
		}

    public void setReportOrderId(long reportOrderId) {
			this.reportOrderId = reportOrderId;
		}

    public String getConsultantPic() {
			return consultantPic;
		}

    public void setReviewPublic(String reviewPublic) {
			this.reviewPublic = reviewPublic;
		}

    public int getImageSendCount() {
        return imageSendCount;
    }

    public void setIsSo(boolean isSo) {
			this.isSo = isSo;
		}
			public long getCreationTime() {
				return creationTime;
			}
			public void setActive(boolean active) {
				this.active = active;
			}
			/**
			 * Holds the int read of durationInMin. getDurationInMinLong returns the long read of
			 * the same key.
			 */
			public int getDurationInMin() {
				return durationInMin;
			}

    public void setStatus(String status) {
			this.status = status;
		}
	public long getDurationInMinLong() {
		return durationInMinLong;
	}

    public void setCallStatus(String callStatus) {
			this.callStatus = callStatus;
		}
			/**
			 * Returns -1 when fixedId was absent or null, or 0 if parsing stopped at id.
			 */
			public long getFixedId() {
				return fixedId;
			}

    public void setCallStatusCode(String callStatusCode) {
			this.callStatusCode = callStatusCode;
		}
			public long getId() {
				return id;
			}

    public void setChatStatus(String chatStatus) {
			this.chatStatus = chatStatus;
		}

			public String getNext() {
				return next;
			}

    public void setChatStatusCode(String chatStatusCode) {
			this.chatStatusCode = chatStatusCode;
		}

    /**
     * Returns -1 when offerV3id was absent or null, or 0 if parsing stopped before reaching it.
     */
    public long getOfferV3id() {
        return offerV3id;
    }

		public void setVideoCallStatus(String videoCallStatus) {
			this.videoCallStatus = videoCallStatus;
		}
    public String getOrderId() {
        return orderId;
    }

    public void setVideoCallStatusCode(String videoCallStatusCode) {
			this.videoCallStatusCode = videoCallStatusCode;
		}

    /**
     * Returns 0.0 without consultantStatus, or 1100 when that object lacks the key.
     */
    public double getNetPriceInCurrency() {
        return netPriceInCurrency;
    }

    public void setTotalPriceSpentInCurrency(double totalPriceSpentInCurrency) {
			this.totalPriceSpentInCurrency = totalPriceSpentInCurrency;
		}

	public double getPricePerMinuteInCurrency() {
		return pricePerMinuteInCurrency;
	}	
		public void setVisibleForChat(boolean visibleForChat) {
   			 this.visibleForChat = visibleForChat;
   		  }
	public int getRating() {
        return rating;
    }
	public void setVisibleForVideoCall(boolean visibleForVideoCall) {
		this.visibleForVideoCall = visibleForVideoCall;
	}
					public String getReviewPublic() {
		return reviewPublic;
					}
					/**
					 * The constructor passes visibleForVideoLocal from the nested status object
					 * here.
					 */
					public void setVisibleForCall(boolean visibleForCall) {
						this.visibleForCall = visibleForCall;
					}
					public String getStatus() {
				return status;
					}

					public void setConsultantBusy(Boolean consultantBusy) {
					this.consultantBusy = consultantBusy;
					}

		public double getTotalPriceSpentInCurrency() {
			return totalPriceSpentInCurrency;
		}
		public void setCallBusy(Boolean callBusy) {
			 this.callBusy = callBusy;
   		    }
		/**
		 * The constructor sets this only to true, for status code "4"; otherwise it keeps its
		 * initial false.
		 */
		public Boolean getConsultantBusy() {
			return consultantBusy;
		}
		public void setChatBusy(Boolean chatBusy) {
   			this.chatBusy = chatBusy;
   		}
		/**
		 * Returns 0 when consultantStatus or its wt key is absent.
		 */
		public int getWt() {
			return wt;
		}

    public void setVideoCallBusy(Boolean videoCallBusy) {
        this.videoCallBusy = videoCallBusy;
    }

    public void setWt(int wt) {
        this.wt = wt;
    }

		private int wt;

		/**
		 * These are set only inside the consultantStatus branch and stay null when that object is
		 * absent.
		 */
		private String callStatus, chatStatus, nextChat, callStatusCode, chatStatusCode,
			nextCall;

		//for chat,call,videocall visibility
		private boolean visibleForChat, visibleForCall;
		private String next;

		private boolean isRating;

    /**
     * Returns true when isCallCompleted was absent or null, and false only if parsing stopped
     * before that key.
     */
    public boolean isCallCompleted() {
			return callCompleted;
		}
		public boolean isDpmo() {
			return dpmo;
		}
		public boolean isPrescribed() {
			return prescribed;
		}
	}
