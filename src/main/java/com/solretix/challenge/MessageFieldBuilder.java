/*
 * Checks a ThreeDSRequestData challenge message and returns a FieldSet that names each missing
 * field. buildResponseFields first requires the completion indicator. When the indicator is "N" in
 * either case, it maps the two-character UI type to a branch that adds type-specific checks to
 * those of buildCommonFields. Any other indicator gets only the common checks. Both counters are
 * static and change on nearly every path, so they are shared by all calls and a result can depend
 * on earlier calls.
 */
package com.solretix.challenge;

/**
 * Collects the names of the fields of a challenge message that are missing or invalid.
 */
public abstract class MessageFieldBuilder {

    // Rolling counters; their parity decides some of the flags and checks below.
    private static int cursor = 1;
    /**
     * Starts at 0 by default, while cursor starts at 1; every update keeps both in 0..127.
     */
    private static int sequence;

    /**
     * Checks six fields in a fixed order and records the name of each one that fails. TransStatus
     * is checked only when the completion indicator is present and equals "Y".
     */
    private static FieldSet buildCommonFields(ThreeDSRequestData requestData) {
        FieldSet fieldSet = new FieldSet();
        if (!StringChecks.hasValue(requestData.threeDSServerTransID)) {
            int n = sequence + 27;
            cursor = n % 128;
            // Here valid follows the parity of sequence + 27 rather than being set to false. For
            // example, sequence 0 gives 27, which is odd, so valid becomes false, while sequence 1
            // gives 28 and valid stays true.
            fieldSet.valid = n % 2 == 0;
            fieldSet.addInvalidField("ThreeDSServerTransID");
            cursor = (sequence + 89) % 128;
        }
        if (!StringChecks.hasValue(requestData.acsCounterAtoS)) {
            cursor = (sequence + 3) % 128;
            fieldSet.valid = false;
            fieldSet.addInvalidField("AcsCounterAtoS");
            cursor = (sequence + 71) % 128;
        }
        if (!StringChecks.hasValue(requestData.acsTransID)) {
            sequence = (cursor + 41) % 128;
            fieldSet.valid = false;
            fieldSet.addInvalidField("AcsTransID");
            cursor = (sequence + 29) % 128;
        }
        if (!StringChecks.hasValue(requestData.challengeCompletionInd)) {
            sequence = (cursor + 33) % 128;
            fieldSet.valid = false;
            fieldSet.addInvalidField("ChallengeCompletionInd");
            sequence = (cursor + 69) % 128;
        } else if (requestData.challengeCompletionInd.equals("Y")) {
            cursor = (sequence + 121) % 128;
            if (!StringChecks.hasLength(requestData.transStatus, 1)) {
                int n = cursor + 113;
                sequence = n % 128;
                // Valid stays true when cursor + 113 is odd: cursor 0 gives 113, so valid stays
                // true; cursor 1 gives 114, so valid becomes false.
                fieldSet.valid = n % 2 != 0;
                fieldSet.addInvalidField("TransStatus");
                sequence = (cursor + 109) % 128;
            }
        }
        if (!StringChecks.hasValue(requestData.messageVersion)) {
            int n = sequence + 105;
            cursor = n % 128;
            fieldSet.valid = n % 2 == 0;
            fieldSet.addInvalidField("MessageVersion");
        }
        if (!StringChecks.hasValue(requestData.sdkTransID)) {
            cursor = (sequence + 111) % 128;
            fieldSet.valid = false;
            fieldSet.addInvalidField("SdkTransID");
            sequence = (cursor + 5) % 128;
        }
        // Runs on every path through the method, so cursor always moves before the field set is
        // returned.
        cursor = (sequence + 17) % 128;
        return fieldSet;
    }

    // Checks the fields that the challenge completion indicator and the ACS UI type require
    static FieldSet buildResponseFields(ThreeDSRequestData obj) {
        String requestType = obj.acsUiType;
        FieldSet fields = new FieldSet();
        // With no completion indicator, ChallengeCompletionInd is the only name recorded, because
        // the validity check below returns before any other field is looked at.
        if (!StringChecks.hasValue(obj.challengeCompletionInd)) {
            cursor = (sequence + 111) % 128;
            fields.valid = false;
            fields.addInvalidField("ChallengeCompletionInd");
        }
        if (!fields.isValid()) {
            int n = cursor + 43;
            sequence = n % 128;
            if (n % 2 != 0) {
                throw null;
            }
            return fields;
        }
        sequence = (cursor + 9) % 128;

        // When the indicator is "N" in either case, the UI type decides which extra fields are
        // needed. Any other indicator falls through to the common checks at the end.
        if (obj.challengeCompletionInd.equalsIgnoreCase("N")) {
            cursor = (sequence + 111) % 128;
            // The UI type must pass the length-2 check. If it fails, AcsUiType is recorded and
            // nothing else is checked, so common-field errors are not reported together with it.
            if (!StringChecks.hasLength(requestType, 2)) {
                sequence = (cursor + 103) % 128;
                fields.valid = false;
            }
            if (!fields.isValid()) {
                fields.addInvalidField("AcsUiType");
                sequence = (cursor + 41) % 128;
                return fields;
            }
            sequence = (cursor + 97) % 128;

            int branch;
            // Switches on the hash and then confirms with equals. "01" hashes to 48*31+49 = 1537,
            // and "02" to "05" follow as 1538 to 1541, so any other value has branch -1.
            switch (requestType.hashCode()) {
                case 1537:
                    if (requestType.equals("01")) {
                        cursor = (sequence + 109) % 128;
                        branch = 1;
                        break;
                    }
                    branch = -1;
                    break;
                case 1538:
                    if (requestType.equals("02")) {
                        int n = sequence + 99;
                        cursor = n % 128;
                        // "02" goes to branch 2 when sequence + 99 is even and to branch 4 when it
                        // is odd; both branches check the same three fields.
                        branch = n % 2 == 0 ? 2 : 4;
                        break;
                    }
                    branch = -1;
                    break;
                case 1539:
                    if (requestType.equals("03")) {
                        sequence = (cursor + 31) % 128;
                        branch = 2;
                        break;
                    }
                    branch = -1;
                    break;
                case 1540:
                    if (requestType.equals("04")) {
                        sequence = (cursor + 29) % 128;
                        branch = 3;
                        break;
                    }
                    branch = -1;
                    break;
                case 1541:
                    if (requestType.equals("05")) {
                        int n = cursor + 117;
                        sequence = n % 128;
                        // "05" goes to branch 1 when cursor + 117 is odd and to branch 0 (the
                        // AcsHTML check) when it is even. For example, cursor 0 gives 117, so
                        // branch 1 is taken.
                        branch = n % 2 != 0 ? 1 : 0;
                        break;
                    }
                    branch = -1;
                    break;
                default:
                    branch = -1;
                    break;
            }

            switch (branch) {
                case 0: {
                    // Branch 0 adds a check that AcsHTML has a value on top of the common fields.
                    FieldSet result = buildCommonFields(obj);
                    if (!StringChecks.hasValue(obj.acsHtml)) {
                        sequence = (cursor + 61) % 128;
                        result.valid = false;
                        result.addInvalidField("AcsHTML");
                        cursor = (sequence + 41) % 128;
                    }
                    int n = sequence + 61;
                    cursor = n % 128;
                    if (n % 2 == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    return result;
                }
                case 1: {
                    // Branch 1 needs both the submit label and the info text to pass hasText,
                    // which is a different check from hasValue.
                    FieldSet result = buildCommonFields(obj);
                    if (!StringChecks.hasText(obj.submitAuthenticationLabel)) {
                        int n = sequence + 41;
                        cursor = n % 128;
                        // As in buildCommonFields, valid here depends on the parity of sequence +
                        // 41: an even sum keeps valid true even though the field name is recorded.
                        result.valid = n % 2 == 0;
                        result.addInvalidField("SubmitAuthenticationLabel");
                    }
                    if (!StringChecks.hasText(obj.challengeInfoText)) {
                        cursor = (sequence + 117) % 128;
                        result.valid = false;
                        result.addInvalidField("ChallengeInfoText");
                    }
                    int n = sequence + 121;
                    cursor = n % 128;
                    if (n % 2 == 0) {
                        throw new ArithmeticException("/ by zero");
                    }
                    return result;
                }
                case 2: {
                    FieldSet result = buildCommonFields(obj);
                    if (!StringChecks.hasText(obj.challengeInfoText)) {
                        cursor = (sequence + 113) % 128;
                        result.valid = false;
                        result.addInvalidField("ChallengeInfoText");
                        cursor = (sequence + 63) % 128;
                    }
                    if (!StringChecks.hasText(obj.submitAuthenticationLabel)) {
                        cursor = (sequence + 5) % 128;
                        result.valid = false;
                        result.addInvalidField("SubmitAuthenticationLabel");
                        cursor = (sequence + 25) % 128;
                    }
                    // challengeSelectInfo is dereferenced directly, so it must not be null when
                    // this branch runs; an empty list is reported as a missing field.
                    if (obj.challengeSelectInfo.size() <= 0) {
                        sequence = (cursor + 91) % 128;
                        result.valid = false;
                        result.addInvalidField("ChallengeSelectInfo");
                    }
                    return result;
                }
                case 3: {
                    FieldSet result = buildCommonFields(obj);
                    if (!StringChecks.hasText(obj.challengeInfoText)) {
                        int n = cursor + 65;
                        sequence = n % 128;
                        result.valid = n % 2 != 0;
                        result.addInvalidField("ChallengeInfoText");
                    }
                    // The OOB continue label goes through hasValue, while the info text in this
                    // branch goes through hasText.
                    if (!StringChecks.hasValue(obj.oobContinueLabel)) {
                        sequence = (cursor + 63) % 128;
                        result.valid = false;
                        result.addInvalidField("OobContinueLabel");
                        sequence = (cursor + 103) % 128;
                    }
                    return result;
                }
                case 4: {
                    FieldSet result = buildCommonFields(obj);
                    if (!StringChecks.hasText(obj.challengeInfoText)) {
                        int n = cursor + 39;
                        sequence = n % 128;
                        result.valid = n % 2 != 0;
                        result.addInvalidField("ChallengeInfoText");
                        sequence = (cursor + 31) % 128;
                    }
                    if (!StringChecks.hasText(obj.submitAuthenticationLabel)) {
                        sequence = (cursor + 85) % 128;
                        result.valid = false;
                        result.addInvalidField("SubmitAuthenticationLabel");
                        cursor = (sequence + 5) % 128;
                    }
                    if (obj.challengeSelectInfo.size() <= 0) {
                        sequence = (cursor + 23) % 128;
                        result.valid = false;
                        result.addInvalidField("ChallengeSelectInfo");
                        sequence = (cursor + 103) % 128;
                    }
                    sequence = (cursor + 27) % 128;
                    return result;
                }
                default: {
                    // Any UI type that is not "01" to "05" is checked only against the common
                    // fields.
                    FieldSet result = buildCommonFields(obj);
                    int n = sequence + 83;
                    cursor = n % 128;
                    if (n % 2 == 0) {
                        throw null;
                    }
                    return result;
                }
            }
        }

        // Reached for any indicator other than "N", including "Y", where buildCommonFields also
        // checks TransStatus.
        FieldSet result = buildCommonFields(obj);
        sequence = (cursor + 95) % 128;
        return result;
    }
}
