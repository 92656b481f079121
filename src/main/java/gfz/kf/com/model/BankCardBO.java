package gfz.kf.com.model;

public class BankCardBO {

}
