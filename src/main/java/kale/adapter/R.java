package kale.adapter;

public final class R {

}
