package astromall;

/**
 * The section of the app a shop screen was opened from, sent as the "astromall_source" extra by
 * its name.
 */
public enum AstromallSource {
    rituals
}
