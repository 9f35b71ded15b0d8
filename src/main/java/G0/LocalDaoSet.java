package G0;

import com.ixrara.nosh.base.data.local.NoshDatabase_Impl;

/**
 * Holds one database and the adapters built over it. Each adapter is created once per instance.
 */
public final class LocalDaoSet {
	public final NoshDatabase_Impl database;
	public final EntityInsertAdapter insertAdapter;
	public final SqlStatementAdapter updateAdapter;
	public final SqlStatementAdapter deleteAdapter;

	public LocalDaoSet(NoshDatabase_Impl database) {
		this.database = database;
		this.insertAdapter = new EntityInsertAdapter(database, 2);
		this.updateAdapter = new SqlStatementAdapter(database, 6);
		// built but never kept
		new SqlStatementAdapter(database, 7);
		this.deleteAdapter = new SqlStatementAdapter(database, 8);
	}
}
