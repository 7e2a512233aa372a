/*
 * Creates and edits Documentos rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Documentos;

/**
 * Binds EntityJpaController to Documentos, so create persists and edit merges document rows in
 * separate transactions.
 */
public class DocumentosJpaController extends EntityJpaController<Documentos> {

    public DocumentosJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
