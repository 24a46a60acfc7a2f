package top.nortevo.activity;

/**
 * The status part of an Alipay answer "resultStatus={..};memo={..};result={..}"; null when the
 * answer has none.
 */
class PayResult {
    String resultStatus;

    PayResult(String raw) {
        if (raw == null) {
            return;
        }
        // "resultStatus={x};memo={}" gives "x". A status containing ";" is not recognised, and the
        // last match wins.
        for (String part : raw.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }
}
