/*
 * Creates and edits Registros rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Registros;

/**
 * Binds EntityJpaController to Registros, so create persists and edit merges visit rows in
 * separate transactions.
 */
public class RegistrosJpaController extends EntityJpaController<Registros> {

    public RegistrosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
