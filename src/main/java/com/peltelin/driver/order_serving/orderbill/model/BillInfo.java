package com.peltelin.driver.order_serving.orderbill.model;

import java.io.Serializable;

/** The bill a bill page is bound to (BaseBillFragment.bindPresenter); each page reads its own parts. */
public class BillInfo implements Serializable {
}
