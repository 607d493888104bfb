/*
 * Id and name pair that is read-only after construction; either value may be null.
 */
package com.bradeno.mfsp.view;

public class IdNamePair {

	private Integer id;
	private String name;

	public IdNamePair(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
	
}
