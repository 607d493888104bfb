/*
 * Holds a user's profile strings as a Java-serializable object, filled through setters. Two extra
 * accessors share fields with others: setLateFee writes company, and getPayableAmount reads
 * address. So the late fee and company name, and the payable amount and address, cannot be held at
 * the same time.
 */
package com.bradeno.mfsp.vo;

import java.io.Serializable;

public class UserInfoVO implements Serializable{
	private String userName; //用户名
	private String idCard; //身份证
	private String mobile;
	private String email;
	private String address;
	private String city;
	private String province;
	private String bankName;
	private String bankCard;
	private String age;
	private String gender;
	private String company;
	private String job;
	private String income;
	private String nation;
	private String education;
	private String maritalStatus;
	private String hobby;
	
	
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getMobile() {
		return mobile;
	}
	/**
	 * idCard, city, province, bankName, bankCard, age, gender, nation and education have setters
	 * but no getters in this class.
	 */
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public String getEmail() {
		return email;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAddress() {
		return address;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCompany() {
		return company;
	}	
	public void setAddress(String address) {
		this.address = address;
	}
	public String getJob() {
		return job;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getIncome() {
		return income;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getMaritalStatus() {
		return maritalStatus;
	}	
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getHobby() {
		return hobby;
	}
	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public void setJob(String job) {
		this.job = job;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public void setNation(String nation) {
		this.nation = nation;
	}
	public void setEducation(String education) {
		this.education = education;
	}
	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public void setHobby(String hobby) {
		this.hobby = hobby;
	}	
	/**
	 * Overwrites company. For example, setCompany("X") followed by setLateFee("5.00") makes
	 * getCompany() return "5.00".
	 */
	public void setLateFee(String lateFee) {	//滞纳金，与company同一字段
		this.company = lateFee;
	}
	/**
	 * Reads the field setAddress writes. For example, after setAddress("120.00"), both
	 * getAddress() and getPayableAmount() return "120.00".
	 */
	public String getPayableAmount() {	//应缴金额，即address
		return address;
	}
	
}
