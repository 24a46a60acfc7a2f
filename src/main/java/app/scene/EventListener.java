/*
 * Receives button clicks and generic messages with id, parameter and object.
 */
package app.scene;

public interface EventListener {
	public void onClick(Button2 b);
	public void onMessage(int id,int param,Object param2);
}
