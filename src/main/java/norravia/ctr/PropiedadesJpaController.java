/*
 * Creates and edits Propiedades rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Propiedades;

/**
 * Binds EntityJpaController to Propiedades, so create persists and edit merges property rows, each
 * in its own transaction.
 */
public class PropiedadesJpaController extends EntityJpaController<Propiedades> {

    public PropiedadesJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
