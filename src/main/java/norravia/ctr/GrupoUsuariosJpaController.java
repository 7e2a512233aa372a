/*
 * Creates and edits GrupoUsuarios rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.GrupoUsuarios;

/**
 * Binds EntityJpaController to GrupoUsuarios, so create persists and edit merges user group rows
 * in separate transactions.
 */
public class GrupoUsuariosJpaController extends EntityJpaController<GrupoUsuarios> {

    public GrupoUsuariosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
