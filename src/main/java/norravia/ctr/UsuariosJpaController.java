/*
 * Creates and edits Usuarios rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Usuarios;

/**
 * Binds EntityJpaController to Usuarios, so create persists and edit merges user rows in separate
 * transactions.
 */
public class UsuariosJpaController extends EntityJpaController<Usuarios> {

    public UsuariosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
