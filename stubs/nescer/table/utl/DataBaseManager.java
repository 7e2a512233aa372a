/*
 * Stand-in for the maker's nescer library: hands out the controller of an entity class and the
 * application path.
 */
package nescer.table.utl;

import nescer.table.mod.JpaController;

public abstract class DataBaseManager {

    public abstract JpaController getJpaController(Class dClass);

    public abstract String getPath();
}
