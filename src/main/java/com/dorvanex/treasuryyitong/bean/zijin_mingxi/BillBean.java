/*
 * Models a response whose data carries recharge and withdrawCash totals plus a MonthlyBillBean of
 * fee figures, wrapped in a code and message. The classes only store values; callers check code,
 * then test data and monthlyBill for null before reading amounts.
 */
package com.dorvanex.treasuryyitong.bean.zijin_mingxi;

public class BillBean {

    /**
     * Status kept as text; compare with equals, not ==, since two equal strings need not be the
     * same object.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private MonthlyBillBean monthlyBill;
        /**
         * recharge and withdrawCash default to 0.0 when their keys are absent, so a zero cannot be
         * told apart from a missing figure.
         */
        private double recharge;
        private double withdrawCash;

        public MonthlyBillBean getMonthlyBill() {
            return monthlyBill;
        }

        public void setMonthlyBill(MonthlyBillBean monthlyBill) {
            this.monthlyBill = monthlyBill;
        }

        public double getRecharge() {
            return recharge;
        }

        public void setRecharge(double recharge) {
            this.recharge = recharge;
        }

        public double getWithdrawCash() {
            return withdrawCash;
        }

        public void setWithdrawCash(double withdrawCash) {
            this.withdrawCash = withdrawCash;
        }

        /**
         * sumFee is stored, not derived: it holds whatever was set or parsed, and setting
         * storageFee or any other fee leaves it unchanged, so a caller that edits one fee must
         * update sumFee itself if the two are to agree.
         */
        public static class MonthlyBillBean {

            /**
             * Six doubles, each 0.0 when absent; none is checked for sign or range.
             */
            private double sumFee;
            private double deliveryFee;
            private double appraisalFee;
            private double transferFee;
            private double storageFee;
            private double circulationFee;

            public void setCirculationFee(double circulationFee) {
                this.circulationFee = circulationFee;
            }

            public double getCirculationFee() {
                return circulationFee;
            }

            public double getStorageFee() {
                return storageFee;
            }

            public void setStorageFee(double storageFee) {
                this.storageFee = storageFee;
            }

            public double getDeliveryFee() {
                return deliveryFee;
            }

            public void setDeliveryFee(double deliveryFee) {
                this.deliveryFee = deliveryFee;
            }

            public double getTransferFee() {
                return transferFee;
            }

            public void setTransferFee(double transferFee) {
                this.transferFee = transferFee;
            }

            public double getSumFee() {
                return sumFee;
            }

            public void setSumFee(double sumFee) {
                this.sumFee = sumFee;
            }

            public double getAppraisalFee() {
                return appraisalFee;
            }

            public void setAppraisalFee(double appraisalFee) {
                this.appraisalFee = appraisalFee;
            }
        }
    }
}
