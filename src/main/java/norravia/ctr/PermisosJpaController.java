/*
 * Creates and edits Permisos rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Permisos;

/**
 * Binds EntityJpaController to Permisos, so create persists and edit merges permission rows in
 * separate transactions.
 */
public class PermisosJpaController extends EntityJpaController<Permisos> {

    public PermisosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
