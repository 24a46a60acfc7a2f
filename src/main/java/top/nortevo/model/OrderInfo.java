package top.nortevo.model;

/**
 * A dish comment: author (orderNo), text (orderTime), time (orderStatus), stars (payMethod),
 * taste note (totalPrice) and spending note (remark).
 */
public class OrderInfo {
    private String orderNo;
    private String orderTime;
    private String orderStatus;
    private String payMethod;
    private String totalPrice;
    private String remark;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
