package stubs.alipay;

/**
 * Stand-in for Alipay's SDK, a billing service that no registry here serves: not the real service.
 * AliPayTool hands it the order; it answers unpaid ("6001") unless a test's own call says paid ("9000").
 */
public class AlipayService {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        AlipayService.paid = paid;
    }

    public static String pay(String orderNo, String subject, float fee) {
        return paid ? "9000" : "6001";
    }

}
