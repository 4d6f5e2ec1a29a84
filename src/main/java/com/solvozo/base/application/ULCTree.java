/*
 * Shows an ITreeModel fixed at construction. On upload the model is not sent itself: the current
 * session's model adapter provider supplies an adapter for it, and that adapter goes to the client
 * as the "model" state.
 */
package com.solvozo.base.application;

import com.solvozo.base.application.tree.ITreeModel;
import com.solvozo.base.server.IDispatcher;
import com.solvozo.base.server.ULCSession;

/**
 * A tree of the nodes of an {@link ITreeModel}; the client reads the nodes through the model's adapter.
 */
public class ULCTree extends ULCComponent {

	private static final long serialVersionUID = 1L;

	private static final String MODEL = "model"; //$NON-NLS-1$

	private final ITreeModel model;

	public ULCTree(ITreeModel model) {
		this.model = model;
	}

	public ITreeModel getModel() {
		return model;
	}

	@Override
	protected void uploadStateUI() {
		super.uploadStateUI();
		// The adapter is looked up at upload time, so a session must be current then; a null model
		// sends null without touching the session.
		setStateUI(MODEL, null, model == null ? null
				: ULCSession.currentSession().getModelAdapterProvider().getModelAdapter(ITreeModel.class, model));
	}

	@Override
	protected String getPropertyPrefix() {
		return "Tree"; //$NON-NLS-1$
	}

	@Override
	protected String typeString() {
		return "UITree"; //$NON-NLS-1$
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCTreeDispatcher();
	}

	protected class ULCTreeDispatcher extends ULCComponentDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCTreeDispatcher() {
			super();
		}
	}
}
