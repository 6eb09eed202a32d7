// Stand-in for the 3DS challenge SDK's kinds of validation result (the SDK is not served); ValidationHandler
// reports errors.
package validation;

public enum ResultType {
    ERROR
}
