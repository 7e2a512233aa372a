/*
 * Creates and edits AsignacionDocs rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.AsignacionDocs;

/**
 * Binds EntityJpaController to AsignacionDocs, so create persists and edit merges its rows, each
 * in its own transaction.
 */
public class AsignacionDocsJpaController extends EntityJpaController<AsignacionDocs> {

    public AsignacionDocsJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
