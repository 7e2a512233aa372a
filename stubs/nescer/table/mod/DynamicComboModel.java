/*
 * Stand-in for the maker's nescer library: a combo model whose items are the results of a query.
 */
package nescer.table.mod;

import javax.persistence.Query;
import javax.swing.DefaultComboBoxModel;

public class DynamicComboModel extends DefaultComboBoxModel<Object> {

    public DynamicComboModel(Query query) {
        super(query.getResultList().toArray());
    }
}
