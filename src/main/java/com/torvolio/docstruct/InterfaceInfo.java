package com.torvolio.docstruct;

/**
 * An interface the designed class implements, known by its name. Two InterfaceInfos with the same
 * name are equal.
 */
public class InterfaceInfo extends TreeStructure {

	static final long serialVersionUID = -6044786733914618290L;

	private String name;

	public InterfaceInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object o) {
		if (!(o instanceof InterfaceInfo)) return false;
		String other = ((InterfaceInfo) o).getName();
		return name == null ? other == null : name.equals(other);
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}
}
