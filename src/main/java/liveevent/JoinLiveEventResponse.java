package liveevent;

/**
 * The answer to joining an astrologer's live event. The screens only wait for the call to end,
 * so the body's fields are not read.
 */
public class JoinLiveEventResponse {
}
