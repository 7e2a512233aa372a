/*
 * Stand-in for the maker's nescer library: the controller that DataBaseManager hands out per
 * entity class.
 */
package nescer.table.mod;

public interface JpaController<T> {

    void create(T entity);

    void edit(T entity);
}
