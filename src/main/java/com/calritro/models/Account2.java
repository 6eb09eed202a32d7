/*
 * Holds an account's name, long balance and verified flag with plain getters and setters and no
 * checks; the fields are package-private, so same-package code can also reach them directly.
 */
package com.calritro.models;

public class Account2 {
    String name;
    long balance;
    boolean verified;

    public long getBalance() {
        return balance;
    }

    public String getName() {
        return name;
    }


    public boolean isVerified() {
        return verified;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

}
