/*
 * Creates and edits Terminales rows.
 */
package norravia.ctr;

import javax.persistence.EntityManagerFactory;

import norravia.ent.Terminales;

/**
 * Binds EntityJpaController to Terminales, so create persists and edit merges terminal rows in
 * separate transactions.
 */
public class TerminalesJpaController extends EntityJpaController<Terminales> {

    public TerminalesJpaController(EntityManagerFactory emf) {
        super(emf);
    }
}
