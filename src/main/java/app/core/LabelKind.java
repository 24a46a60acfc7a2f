/*
 * Each constant carries a mutable integer code; Labels.getLabelByKind picks its lookup by the
 * constant itself.
 */
package app.core;

public enum LabelKind {
	CusOrderType(1),
	YesNo(2),
	CusPurpose(3),
	SMSStatus(4),
	Call_In_Out(5);
	
	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	private LabelKind(int code) {
		this.code = code;
	}
}
