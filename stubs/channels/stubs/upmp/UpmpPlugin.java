package stubs.upmp;

/**
 * Stand-in for UnionPay's UPMP plug-in, a billing service that no registry here serves: not the real service.
 * UpmpPayTool hands it the order; it answers unpaid ("cancel") unless a test's own call says paid ("success").
 */
public class UpmpPlugin {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        UpmpPlugin.paid = paid;
    }

    public static String pay(String orderNo, float fee) {
        return paid ? "success" : "cancel";
    }

}
