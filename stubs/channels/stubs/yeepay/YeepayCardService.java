package stubs.yeepay;

/**
 * Stand-in for Yeepay's card service (game and mobile recharge cards), a billing service that no
 * registry here serves: not the real service. NoBankTool hands it the order and the card type;
 * it answers unpaid ("0") unless a test's own call says paid ("1").
 */
public class YeepayCardService {

    private static boolean paid;

    public static void setPaid(boolean paid) {
        YeepayCardService.paid = paid;
    }

    public static String pay(String orderNo, float fee, String cardType) {
        return paid ? "1" : "0";
    }

}
