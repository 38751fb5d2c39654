/*
 * Stand-in for the payment services (billing can't be had here): it takes the order and pays
 * nothing. Every order is answered unpaid ("6001"); only a test's own call to answerForTests sets
 * another result status.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

public class BillingStandIn {
    private static String answer = "6001";

    /** Answers the order of plan gid paid by payType with the payment result map. */
    public static Map<String, String> pay(int gid, String payType) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answer);
        result.put("memo", "gid=" + gid + ", " + payType);
        return result;
    }

    public static void answerForTests(String resultStatus) {
        answer = resultStatus;
    }
}
