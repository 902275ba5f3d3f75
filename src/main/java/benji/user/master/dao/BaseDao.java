/*
 * Base for the DAO classes, holding one publicly settable DaoListener field.
 */
package benji.user.master.dao;

import benji.user.master.Listener.DaoListener;

public class BaseDao {

	public DaoListener listener;
	public void SetDaoListener(DaoListener listener){
		this.listener = listener;
	}
	
	
}
