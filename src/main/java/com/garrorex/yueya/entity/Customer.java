/*
 * Persisted Sugar ORM record, also Parcelable, that stamps each row with the customer id of the
 * application's current account. The static helpers copy that id onto one record or onto a list,
 * and do nothing when there is no activated account. The Parcel form carries only customerId, and
 * subclasses append their own fields after it.
 */
package com.garrorex.yueya.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.annotation.NotNull;
import com.garrorex.yueya.XApplication;

import java.util.List;

public class Customer extends SugarRecord implements Parcelable {
    @NotNull
    protected String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * This static overload shares its name with the instance setter; a null customer, or no
     * activated account, leaves the record unchanged.
     */
    public static void setCustomerId(Customer customer) {
        if ((customer != null) && (XApplication.getInstance().hasActivatedAccount())) {
            customer.setCustomerId(XApplication.getInstance().currentAccount.getCustomerId());
        }
    }

    /**
     * A null list, or no activated account, changes nothing; a null element inside a non-null list
     * throws when its setter is called.
     */
    public static void setCustomerIds(List<Customer> customers) {
        if ((customers != null) && (XApplication.getInstance().hasActivatedAccount())) {
            for (Customer customer : customers) {
                customer.setCustomerId(XApplication.getInstance().currentAccount.getCustomerId());
            }
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerId);
    }

    public Customer() {
    }

    /**
     * Reads the single string that writeToParcel wrote; subclass constructors call this first and
     * then read their own fields in the same order.
     */
    public Customer(Parcel in) {
        this.customerId = in.readString();
    }


}
